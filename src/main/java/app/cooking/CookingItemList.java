package app.cooking;

import collect.MathUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.gms.internal.ads.jD;
import com.google.android.gms.internal.ads.tq;

import app.ui2.TimerItem;
import app.ui2.CookingTimer;
import app.ui2.MinutesFunction;

import callback.ItemCallback;

import sorting.SortComparator;

import attrs.GradientAttrs;

import store.GradientColors;

import records.RecordValue;

import status.StatusFactory;
import status.ErrorHolder;

import checks.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one of several shapes, set by the constructor used: a timer list, a shader or color list,
 * a flat key/value array, or the fields that build() and create() read.
 */
public final class CookingItemList {
    public static CookingItemList instance = null;
    public static int sequence = 0;
    public Object items;
    public Object extra;
    public int totalTime;

    public CookingItemList(Context context, ArrayList timerItems, ItemCallback callback) {
        // hasStartConfirm() reads this static, so the most recently built timer list is the one it
        // checks.
        instance = this;
        this.extra = callback;
        // Each item can add a finish timer, so two slots per item; the meal-finished entry may
        // still grow the list once.
        this.items = new ArrayList(timerItems.size() * 2);
        // Sorting must come first because totalTime is taken from whichever item ends up at index
        // 0.
        Collections.sort(timerItems, new SortComparator(3));
        if (timerItems.isEmpty()) {
            this.totalTime = 0;
        } else {
            TimerItem firstItem = (TimerItem) timerItems.get(0);
            // Example: startBefore 10, duration 20, endBefore 5 gives a totalTime of 35; an empty
            // input gives 0.
            this.totalTime = firstItem.startBefore + firstItem.duration + firstItem.endBefore;
        }
        for (Object element : timerItems) {
            TimerItem timerItem = (TimerItem) element;
            ((ArrayList) this.items).add(new CookingTimer(timerItem, this.totalTime));
            // The finish entry sits at totalTime minus endBefore; an empty finishName falls back
            // to the start name plus the done-step string.
            if (timerItem.finishName != null) {
                ((ArrayList) this.items).add(new CookingTimer(timerItem.itemId.intValue(), this.totalTime - timerItem.endBefore, timerItem.finishName.isEmpty() ? tq.j(timerItem.startName, " - ", context.getString(R.string.doneStep)) : timerItem.finishName, timerItem.pauseFinishedItem));
            }
        }
        ((ArrayList) this.items).add(new CookingTimer(-1, this.totalTime, context.getString(R.string.mealFinished), false));
        // Both branches sort the combined list, including the meal-finished entry appended last.
        if (Build.VERSION.SDK_INT >= 24) {
            Collections.sort((ArrayList) this.items, jD.n(new MinutesFunction()));
        } else {
            Collections.sort((ArrayList) this.items, new SortComparator(4));
        }
    }

    public CookingItemList() {
    }

    /**
     * Result of inflate(): the default color is kept in totalTime.
     */
    public CookingItemList(Shader shader, ColorStateList colorStateList, int defaultColor) {
        this.items = shader;
        this.extra = colorStateList;
        this.totalTime = defaultColor;
    }

    /**
     * A flat key/value array where totalTime counts entries; two slots per entry.
     */
    public CookingItemList(int capacity) {
        this.items = new Object[capacity * 2];
        this.totalTime = 0;
    }

    /**
     * False until a timer list has been constructed; true if any timer has status 3, which
     * writeTo() stores as START_CONFIRM.
     */
    public static boolean hasStartConfirm() {
        CookingItemList cookingItemList = instance;
        if (cookingItemList == null) {
            return false;
        }
        Iterator it = ((ArrayList) cookingItemList.items).iterator();
        while (it.hasNext()) {
            if (((CookingTimer) it.next()).status == 3) {
                return true;
            }
        }
        return false;
    }

    public static CookingItemList inflate(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        Shader shader;
        XmlPullParser xml = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(xml);
        int next;
        while (true) {
            next = xml.next();
            // Skips to the first START_TAG (2), or stops at END_DOCUMENT (1).
            if (next == 2 || next == 1) {
                break;
            }
        }
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        // Only "gradient" and "selector" are accepted as the root tag; anything else throws.
        if (name.equals("gradient")) {
            String tagName = xml.getName();
            GradientColors itemColors = null;
            if (tagName.equals("gradient")) {
                TypedArray attributes = AttributeInflater.obtainAttributes(resources, theme, attrs, GradientAttrs.gradient);
                // Each attribute is read only when present in the XML; a missing one defaults to
                // 0.
                float startX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? attributes.getFloat(8, 0.0f) : 0.0f;
                float startY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? attributes.getFloat(9, 0.0f) : 0.0f;
                float endX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? attributes.getFloat(10, 0.0f) : 0.0f;
                float endY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? attributes.getFloat(11, 0.0f) : 0.0f;
                float centerX = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? attributes.getFloat(3, 0.0f) : 0.0f;
                float centerY = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? attributes.getFloat(4, 0.0f) : 0.0f;
                int type = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? attributes.getInt(2, 0) : 0;
                int startColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? attributes.getColor(0, 0) : 0;
                boolean hasCenterColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
                int centerColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? attributes.getColor(7, 0) : 0;
                int endColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? attributes.getColor(1, 0) : 0;
                int tileMode = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? attributes.getInt(6, 0) : 0;
                float gradientRadius = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? attributes.getFloat(5, 0.0f) : 0.0f;
                attributes.recycle();
                // The loop ends at the END_TAG that closes <gradient>, and only direct <item>
                // children are read.
                int innerDepth = xml.getDepth() + 1;
                ArrayList offsets = new ArrayList(20);
                ArrayList colors = new ArrayList(20);
                while (true) {
                    int event = xml.next();
                    if (event == 1) {
                        break;
                    }
                    int depth = xml.getDepth();
                    if (depth < innerDepth && event == 3) {
                        break;
                    }
                    if (event == 2 && depth <= innerDepth && xml.getName().equals("item")) {
                        TypedArray itemAttributes = AttributeInflater.obtainAttributes(resources, theme, attrs, GradientAttrs.gradientItem);
                        boolean hasColor = itemAttributes.hasValue(0);
                        boolean hasOffset = itemAttributes.hasValue(1);
                        // An <item> needs both color and offset, otherwise parsing fails.
                        if (hasColor && hasOffset) {
                            int itemColor = itemAttributes.getColor(0, 0);
                            float itemOffset = itemAttributes.getFloat(1, 0.0f);
                            itemAttributes.recycle();
                            colors.add(Integer.valueOf(itemColor));
                            offsets.add(Float.valueOf(itemOffset));
                        } else {
                            throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                    }
                }
                // <item> children take precedence over startColor, centerColor and endColor.
                if (colors.size() > 0) {
                    itemColors = new GradientColors(colors, offsets);
                }
                GradientColors gradientColors = itemColors;
                if (itemColors == null) {
                    // centerColor yields a three-color gradient, otherwise two colors.
                    gradientColors = hasCenterColor ? new GradientColors(startColor, centerColor, endColor) : new GradientColors(startColor, endColor);
                }
                // Type 1 is radial and needs a positive radius, type 2 is sweep, and any other
                // value is linear.
                if (type == 1) {
                    if (gradientRadius > 0.0f) {
                        // tileMode 1 maps to REPEAT, 2 to MIRROR, anything else to CLAMP.
                        shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) gradientColors.colors, (float[]) gradientColors.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                    } else {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }
                } else if (type != 2) {
                    shader = new LinearGradient(startX, startY, endX, endY, (int[]) gradientColors.colors, (float[]) gradientColors.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                } else {
                    // Sweep gradients take no tile mode.
                    shader = new SweepGradient(centerX, centerY, (int[]) gradientColors.colors, (float[]) gradientColors.offsets);
                }
                return new CookingItemList(shader, null, 0);
            }
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + tagName);
        }
        if (name.equals("selector")) {
            ColorStateList colorStateList = ColorStateListInflater.createFromXml(resources, xml, attrs, theme);
            return new CookingItemList(null, colorStateList, colorStateList.getDefaultColor());
        }
        throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    public RecordValue build() {
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(""));
        }
        // extra must hold a Long and items a String, otherwise this throws ClassCastException.
        return new RecordValue(this.totalTime, ((Long) this.extra).longValue(), (String) this.items);
    }

    public StatusFactory create() {
        ErrorHolder errorHolder = (ErrorHolder) this.extra;
        if (errorHolder == null) {
            StatusFactory status = StatusFactory.create(this.totalTime, (Object[]) this.items, this);
            // extra is read again because this instance is passed to create(), so an error
            // recorded during that call is thrown instead of the result.
            ErrorHolder laterError = (ErrorHolder) this.extra;
            if (laterError == null) {
                return status;
            }
            throw laterError.toException();
        }
        throw errorHolder.toException();
    }

    /**
     * True for an empty list; otherwise every timer must have status 4.
     */
    public boolean allFinished() {
        Iterator it = ((ArrayList) this.items).iterator();
        while (it.hasNext()) {
            if (((CookingTimer) it.next()).status != 4) {
                return false;
            }
        }
        return true;
    }

    public boolean isStateful() {
        ColorStateList colorStateList;
        Shader shader = (Shader) this.items;
        // Only the color-list shape can be stateful; a shader result never is.
        return shader == null && (colorStateList = (ColorStateList) this.extra) != null && colorStateList.isStateful();
    }

    public void put(Object key, Object value) {
        // Example: with 3 entries stored, the next put needs (3+1)*2 = 8 slots.
        int required = (this.totalTime + 1) * 2;
        Object[] array = (Object[]) this.items;
        if (required > array.length) {
            this.items = Arrays.copyOf(array, MathUtils.expandedCapacity(array.length, required));
        }
        // The array may already have grown when a null key or value is rejected, but the count
        // stays unchanged.
        Preconditions.checkEntryNotNull(key, value);
        Object[] entries = (Object[]) this.items;
        int count = this.totalTime;
        int index = count * 2;
        entries[index] = key;
        entries[index + 1] = value;
        this.totalTime = count + 1;
    }

    public void putAll(Collection collection) {
        // Presizing happens only when this check passes; otherwise put() grows the array entry by
        // entry.
        if (tq.m(collection)) {
            int size = (collection.size() + this.totalTime) * 2;
            Object[] array = (Object[]) this.items;
            if (size > array.length) {
                this.items = Arrays.copyOf(array, MathUtils.expandedCapacity(array.length, size));
            }
        }
        // Every element must be a Map.Entry.
        for (Map.Entry entry : (Collection<Map.Entry>) collection) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public void writeTo(GradientColors store) {
        try {
            // totalTime is written before the list, so a failure further on leaves it stored
            // without cookingItems.
            store.putInt("totalTime", this.totalTime);
            JSONArray jSONArray = new JSONArray();
            Iterator it = ((ArrayList) this.items).iterator();
            while (it.hasNext()) {
                CookingTimer cookingTimer = (CookingTimer) it.next();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", cookingTimer.id);
                jSONObject.put("mId", cookingTimer.mealId);
                jSONObject.put("name", cookingTimer.name);
                jSONObject.put("notes", cookingTimer.notes);
                // Booleans are stored as 1 or 0.
                jSONObject.put("pauseOnStart", cookingTimer.pauseOnStart ? 1 : 0);
                jSONObject.put("isFinishedItem", cookingTimer.finished ? 1 : 0);
                int status = cookingTimer.status;
                String statusName;
                if (status == 1) {
                    statusName = "NOT_RUNNING";
                } else if (status == 2) {
                    statusName = "NOT_STARTED";
                } else if (status == 3) {
                    statusName = "START_CONFIRM";
                } else if (status == 4) {
                    statusName = "STARTED";
                } else {
                    // A status outside 1 to 4 fails the whole write with NullPointerException.
                    throw null;
                }
                jSONObject.put("status", statusName);
                jSONObject.put("mealStartTime", cookingTimer.duration);
                jSONObject.put("startTimeClock", cookingTimer.startTimeClock);
                jSONObject.put("startTimeMins", cookingTimer.startTimeMins);
                jSONArray.put(jSONObject);
            }
            store.putString("cookingItems", jSONArray.toString());
        } catch (Throwable th) {
            // Lets JSONException escape without a throws clause.
            throw rethrow(th);
        }
    }
}
