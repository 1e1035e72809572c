/*
 * Loads a cooking session into a CookMealViewModel in two phases, using kind to pick the phase:
 * kind 0 builds or restores state, then posts a kind 1 copy of itself to the main handler, which
 * refreshes the timer and the UI. Restoring reads the meal row from the database and the timer
 * items, mode and clock values from GradientColors, then releases GradientColors. The same
 * callback is carried into the second phase, or posted at once if no saved meal row exists.
 */
package app.cooking.timer

import android.app.Application
import app.callback.ItemCallback
import app.cooking.CookingItemList
import app.dispatch.TaskRunnable
import app.launcher.LauncherHelper
import app.prefs.GradientColors
import app.ui.AppActions
import app.ui.DatabaseHelper
import app.ui2.CookingClock
import app.ui2.CookingTimer
import app.ui2.Meal
import app.ui2.AdLoadSuspender
import app.ui2.SettingsStore
import app.ui2.TimerItem
import app.handlers.AppHandlers
import app.util.AppLog
import org.json.JSONArray
import org.json.JSONException

class MealLoadRunnable(
    val viewModel: CookMealViewModel,
    val callback: TaskRunnable,
    val kind: Int,
) : Runnable {

    override fun run() {
        when(kind) {
            // Kind 0 is the first phase; every other value runs the second phase, which
            // dereferences vm.ticker with !! and so needs a ticker already set.
            0 -> doFirst()
            else -> doNext()
        }
    }

    private fun doFirst() {
        val vm = viewModel
        // The ticker is created only once per view model, so rerunning the first phase keeps its
        // clock values.
        if (vm.ticker == null) {
            val newFunc = LauncherHelper(vm, 7)
            vm.ticker = CookingClock(newFunc)
        }
        val meal = vm.mealSession
        if (meal == null) {
            // Restore the saved session
            val mealId = GradientColors.getLong("mealId")
            var loaded: Meal? = null
            try {
                AdLoadSuspender().use {
                    DatabaseHelper.openHelper.writableDatabase
                        .rawQuery("SELECT * FROM Meal WHERE mealId = ?", arrayOf(mealId.toString()))
                        .use { cursor ->
                            loaded = if (cursor.moveToFirst()) Meal(cursor) else null
                        }
                }
            } catch (e: Exception) {
                AppLog.e("Meal", "get exception", e)
            }
            vm.mealSession = loaded
            // With no saved meal row, the callback is posted directly, and GradientColors.release
            // and the second phase are both skipped.
            if (loaded == null) {
                AppHandlers.main().post(callback)
                return
            }
            vm.adjustmentMins = GradientColors.getLong("adjustmentMins").toInt()
            vm.adjustmentTime = GradientColors.getLong("adjustmentTime").toInt()
            var savedItems: ArrayList<TimerItem>? = null
            try {
                // If the JSON fails to parse, vm.items stays null.
                val array = JSONArray(GradientColors.getString("mealItems"))
                val parsed = ArrayList<TimerItem>(array.length())
                for (i in 0 until array.length()) {
                    parsed.add(TimerItem(array.getJSONObject(i)))
                }
                savedItems = parsed
            } catch (e: JSONException) {
                AppLog.e("Meal", "getSavedItems exception", e)
            }
            vm.items = savedItems
            val fabMode = GradientColors.getString("fabMode")
            // STOPPED, STARTED and PAUSED map to 1, 2 and 3. A null or unknown string throws here,
            // and nothing in this method catches it.
            vm.timerState = when (fabMode) {
                null -> throw NullPointerException("Name is null")
                "STOPPED" -> 1
                "STARTED" -> 2
                "PAUSED" -> 3
                else -> throw IllegalArgumentException("No enum constant com.example.cookingtimer.viewmodel.CookMealViewModel.CookingMode.".plus(fabMode))
            }
            val itemCallback = ItemCallback(vm, 1)
            val holder = CookingItemList()
            // The new list is published as the shared CookingItemList.instance before its
            // callback, total time and items are filled in.
            CookingItemList.instance = holder
            holder.extra = itemCallback
            holder.totalTime = GradientColors.getLong("totalTime").toInt()
            // Any failure while parsing gives an empty list rather than aborting the restore.
            val cookingItems: ArrayList<CookingTimer> = try {
                val array = JSONArray(GradientColors.getString("cookingItems"))
                val parsed = ArrayList<CookingTimer>(array.length())
                for (i in 0 until array.length()) {
                    parsed.add(CookingTimer(array.getJSONObject(i)))
                }
                parsed
            } catch (e: Exception) {
                AppLog.e("Cooking", "(constructor) exception", e)
                ArrayList(0)
            }
            holder.items = cookingItems
            vm.itemsHolder = holder
            val ticker = vm.ticker!!
            // The flag is stored as a long, so any nonzero value means paused.
            ticker.paused = GradientColors.getLong("isPaused") != 0L
            ticker.cookingTime = GradientColors.getLong("cookingTime")
            ticker.lastUpdate = GradientColors.getLong("lastCookingTimeUpdate")
            ticker.nextTickTime = System.currentTimeMillis()
            // A restored STARTED session becomes PAUSED (3) if any item has status 3 and
            // pauseOnStart set.
            if (vm.timerState == 2) {
                for (item in cookingItems) {
                    if (item.status == 3 && item.pauseOnStart) {
                        vm.timerState = 3
                        break
                    }
                }
            }
        } else if (vm.items == null) {
            vm.items = meal.fetchAll()
            vm.itemsHolder = CookingItemList(vm.application.applicationContext, vm.items, ItemCallback(vm, 1))
        }
        GradientColors.release()
        AppHandlers.main().post(MealLoadRunnable(vm, callback, 1))
    }

    private fun doNext() {
        val vm = viewModel
        // The ringtone loops unless the playAlertLoop setting is false; it is true when unset.
        if (CookingItemList.hasStartConfirm()) {
            AppActions.playRingtone(SettingsStore.prefs.getBoolean("playAlertLoop", true))
        }
        vm.ticker!!.tick()
        val newTime = vm.ticker!!.cookingTime
        // The ticker's cooking time after this tick is what the view model's times are updated
        // from.
        vm.updateTimes(newTime)
        vm.fragmentRef.setState(vm.timerState)
        vm.fragmentRef.onAdjustmentChanged()
        // The callback runs synchronously here, after the fragment has the new state.
        callback.run()
    }
}
