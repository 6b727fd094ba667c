/*
 * Shows a live HH:MM:SS countdown to the end of the current day, started as soon as the view is
 * built. startUntilMidnight works out the time left and hands it to startCountdown. startCountdown
 * replaces any running CountDownTimer with one that ticks each second and writes the text.
 * stopTimer cancels it, and startTimer counts again from the clock.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;
import java.util.Date;

public class CountdownTextView extends AppCompatTextView {

    public CountDownTimer timer;

    public CountdownTextView(@NonNull Context context) {
        this(context, null);
    }

    public CountdownTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CountdownTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startUntilMidnight();
    }

    public final void startUntilMidnight() {
        // 计算到今天午夜的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // Time left until 23:59:59.999 today; at 23:00:00.000 it is 3,599,999 ms.
        long millisUntilMidnight = calendar.getTimeInMillis() - System.currentTimeMillis();

        // 开始倒计时
        startCountdown(millisUntilMidnight);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Counts again from now to midnight, so the time shown after a pause is the true time left.
     */
    public void startTimer() {
        // Does nothing if no timer has been created.
        if (timer != null) {
            startUntilMidnight();
        }
    }

    public void startCountdown(long millisInFuture) {
        // 设置倒计时
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新UI
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                // For example, 3,725,000 ms left gives 1 h, 2 min and 5 s, shown as 01:02:05;
                // integer division truncates the seconds rather than rounding them.
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }

            @Override
            public void onFinish() {
                // Writes the zero state when the timer ends, whatever the last tick showed.
                setText("00:00:00");
            }
        };
        timer.start();
    }
}
