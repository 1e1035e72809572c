/*
 * Client API for sending telemetry data. The static API descriptor is built once, when the class
 * loads, under the name ClientTelemetry.API, from an AttributeInflater and a TaskFactory. sendData
 * sets up a request builder, wraps the data in a remote call, tags the request with the telemetry
 * feature and hands the built request to runTask with code 2, returning its Task.
 */
package telemetry;

import android.content.Context;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import api.GoogleApi;

import app.gms.TelemetryData;

import common.GradientColors;

import factory.TaskFactory;

import feature.Feature;

import features.Features;

import request.RequestBuilder;

import snackbar.SnackbarHelper;

import tasks.Task;

public final class TelemetryClient extends GoogleApi {
    public static final GradientColors API;

    static {
        TaskFactory taskFactory = new TaskFactory(19);
        AttributeInflater attributeInflater = new AttributeInflater(0);
        API = new GradientColors("ClientTelemetry.API", attributeInflater, taskFactory);
    }

    public TelemetryClient(Context context, GradientColors gradientColors, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, gradientColors, connectionCallbacks, connectionFailedListener);
    }

    public final Task sendData(TelemetryData telemetryData) {
        RequestBuilder builder = new RequestBuilder();
        builder.requestType = 0;
        builder.features = new Feature[]{Features.TELEMETRY_FEATURE};
        builder.skipFilter = false;
        // The remote call is a SnackbarHelper built from the data and code 27. The final request
        // is built from the builder and is given its features, filter flag and request type.
        builder.remoteCall = new SnackbarHelper(telemetryData, 27);
        return runTask(2, new RequestBuilder(builder, (Feature[]) builder.features, builder.skipFilter, builder.requestType));
    }
}
