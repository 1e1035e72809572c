package app.tasks;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.cooking.timer.EditTextDialogRunnable;
import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.MealViewModel;
import app.dispatch.TaskRunnable;
import app.ui2.Meal;
import com.fentaria.cookingtimer.MainActivity;
import app.handlers.AppHandlers;
import app.util.AppLog;
import compat.NotificationBuilder;
import compat.NotificationManagerCompat;
import dialog.DialogHolder;

/**
 * Work posted to the background handler, selected by kind:
 * 3 shows the background notification (owner a Context, name its title, extra its text) and keeps
 * both for the boot receiver;
 * 4 checks a name entered in the name-and-notes dialog (owner its MealViewModel, extra the
 * dialog's DialogHolder) and hands the answer to EditTextDialogRunnable on the main thread;
 * 5 stores a new meal from that dialog (owner the meal list's ItemListViewModel, extra the notes)
 * and hands it to TaskRunnable 11 on the main thread.
 */
public final class BackgroundTask implements Runnable {

    public final Object owner;
    public final String name;
    public final Object extra;
    public final int kind;

    public BackgroundTask(Object owner, String name, Object extra, int kind) {
        this.owner = owner;
        this.name = name;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                Context context = (Context) owner;
                String text = (String) extra;
                NotificationBuilder builder = new NotificationBuilder(context, "backgroundChannel");
                builder.notification.icon = 2131689475;
                builder.contentTitle = NotificationBuilder.limitLength(name);
                builder.contentText = NotificationBuilder.limitLength(text);
                builder.priority = -1;
                builder.visibility = 1;
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                builder.contentIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                builder.silent = true;
                // Ongoing: it stays while the cook runs in the background.
                builder.setFlag(Notification.FLAG_ONGOING_EVENT);
                try {
                    // Id 2 is the background notification; the expiry notification (id 1) cancels it.
                    new NotificationManagerCompat(context).notify(2, builder.build());
                } catch (Exception e) {
                    AppLog.e("Notifications", "showBackground exception", e);
                }
                SharedPreferences.Editor editor = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE).edit();
                editor.putString("contentTitle", name);
                editor.putString("backgroundContentText", text);
                editor.apply();
                return;
            }
            case 4: {
                MealViewModel viewModel = (MealViewModel) owner;
                // The meal's own name is not refused, so a meal can keep its name when only its
                // notes change.
                boolean refused = !name.equals(viewModel.name) && Meal.exists(name);
                AppHandlers.main().post(new EditTextDialogRunnable((DialogHolder) extra, refused ? 0 : 1));
                return;
            }
            default: {
                ItemListViewModel viewModel = (ItemListViewModel) owner;
                Meal meal = Meal.create(name, (String) extra);
                // Nothing is shown when the meal could not be stored.
                if (meal != null) {
                    AppHandlers.main().post(new TaskRunnable(viewModel, 11, meal));
                }
                return;
            }
        }
    }
}
