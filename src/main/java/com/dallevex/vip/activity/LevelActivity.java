/*
 * Shows a spirit level by combining accelerometer and magnetometer readings into a bubble position
 * and two degree readouts. initActivity fetches sensorManager, which onResume then needs to
 * register this listener for both sensors. onPause and onStop unregister it. onSensorChanged keeps
 * the latest reading of each sensor in accValues and magValues, so an event from either sensor
 * recomputes orientation from both. It then hands roll and pitch to onAngleChanged, which
 * positions the bubble on the LevelView and sets the text views.
 */
package com.dallevex.vip.activity;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLevelBinding;
import com.dallevex.vip.widget.LevelView;

/**
 * 水平仪
 */
@Inverse("")
public class LevelActivity extends BaseActivity<ActivityLevelBinding> implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accSensor, magSensor;
    /**
     * Both arrays start as zeros, so the first event still has a full vector for the sensor that
     * has not reported yet.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    /**
     * rotationMatrix is the 3x3 matrix filled by getRotationMatrix, and values receives azimuth,
     * pitch and roll in radians from getOrientation.
     */
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];

    /**
     * Angles arrive in radians: the roll argument moves the bubble horizontally, pitch moves it
     * vertically, and azimuth is not used.
     */
    private void onAngleChanged(float roll, float pitch, float azimuth) {
        float azimuth_angle = roll;
        float pitch_angle = pitch;

        //改变图层中泡泡的位置
        LevelView levelView = binding.levelView;
        levelView.pitchAngle = pitch_angle;
        levelView.rollAngle = azimuth_angle;
        float outerRadius = levelView.outerRadius;
        // 泡泡中心可移动的最大距离
        float maxDistance = outerRadius - levelView.bubbleRadius;
        // scale maps radians to pixels so that a 90 degree tilt reaches outerRadius. For example,
        // outerRadius 200 gives a scale of about 127.3, so a roll of 0.5 rad moves the bubble
        // about 63.7 px right of centre.
        double scale = outerRadius / Math.toRadians(90.0);
        PointF center = levelView.centerPoint;
        // Subtracting a negated offset adds it, so a positive roll moves the bubble right and a
        // positive pitch moves it down.
        double bubbleX = center.x - -(azimuth_angle * scale);
        double bubbleY = center.y - -(scale * pitch_angle);
        levelView.isOutOfBounds(levelView.bubblePoint = new PointF((float) bubbleX, (float) bubbleY), maxDistance);
        // A raw position beyond maxDistance is projected back along its direction from the centre
        // onto the circle of radius maxDistance, so the whole bubble stays inside the outer ring.
        if (levelView.isOutOfBounds(levelView.bubblePoint, maxDistance)) {
            // 超出范围时把泡泡限制在边缘上
            PointF bubble = levelView.bubblePoint;
            double limit = maxDistance;
            double angle = Math.atan2(bubble.y - center.y, bubble.x - center.x);
            if (angle < 0.0) {
                // This brings atan2's result into the range 0 to 2π; cos and sin give the same
                // point either way.
                angle += 6.283185307179586;
            }
            bubble.set((float) (center.x + Math.cos(angle) * limit),
                    (float) (center.y + Math.sin(angle) * limit));
        }
        // The view's fields were written directly, so it has to be asked to redraw.
        levelView.invalidate();

        // The int cast truncates toward zero, so a reading of -0.9 degrees shows as 0.
        binding.tvvHorz.setText(String.valueOf((int) Math.toDegrees(roll)) + stringDecrypt("", 56));
        binding.tvvVertical.setText(String.valueOf((int) Math.toDegrees(pitch)) + stringDecrypt("", 56));

    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 56);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .init();
        //仪器
        sensorManager = (SensorManager) getSystemService(stringDecrypt("", 56));
    }

    @Override
    public void onPause() {
        // Stops sensor callbacks while the page is not in the foreground; onResume registers them
        // again.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重力位移传感器（测量的是加速度）
        accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 磁场传感器（测量的是磁场的度数）
        magSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Cloning keeps the stored reading independent of the event object the framework
                // passes in.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        // The inclination matrix is not needed, so null is passed for it.
        SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues);
        SensorManager.getOrientation(rotationMatrix, values);
        //x:azimuth,y:pitch,z:z轴与水平面的夹角，也就是roll的值
        onAngleChanged(-values[2], values[1], values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * Each pair of characters becomes one byte: the first character's position in the lookup
     * string gives the high nibble and the second gives the low nibble. The first byte is XORed
     * with a fixed constant. Each later byte is XORed with the previous result and with the seed
     * mixed with 13, chaining the bytes together. Any exception is printed and the fallback string
     * is returned.
     */
    public static String stringDecrypt(String encryptedText, int seed){
        try {
            int len = encryptedText.length() / 2;
            char[] chars = encryptedText.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int first = ("".indexOf(chars[i * 2])) << 4;
                int second = ("".indexOf(chars[i * 2 + 1]));
                bytes[i] = (byte) (first | second);
            }

            byte xor1 = (byte) (seed ^ 13);
            byte xor2 = (byte) (bytes[0] ^ 109);
            bytes[0] = xor2;

            for (int i = 1; i < len; i++) {
                xor2 = (byte) (xor2 ^ bytes[i] ^ xor1);
                bytes[i] = xor2;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
