/*
 * Builds a Robolectric Form, puts fixed battery values on the shadow BatteryManager, and sends a
 * sticky battery intent. It then creates the extension on that Form and prints its seven readings
 * to standard output. Nothing is asserted here; UrsAI2BatteryTest checks the same values.
 */
package de.pelneren.UrsAI2Battery;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBatteryManager;

/**
 * The host's part: a screen creates the extension on a phone (Robolectric) with a battery state,
 * and shows its seven readings. Run it with: mvn test -Dtest=UrsAI2BatteryExample
 */
@RunWith(RobolectricTestRunner.class)
public class UrsAI2BatteryExample {
    @Test
    public void showReadings() {
        Form form = Robolectric.setupActivity(Form.class);
        ShadowBatteryManager phone =
                shadowOf((BatteryManager) form.getSystemService(Context.BATTERY_SERVICE));
        // 41,800,000,000 nWh should print as 41800 mWh, 2,500,000 µAh as 2500, and -450,000 µA as
        // -450.
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER, 41_800_000_000L);
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87);
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_500_000);
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -450_000);
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, -320_000);
        phone.setIsCharging(true);
        // The intent is sticky, so the receiver the extension registers later still gets it and
        // Voltage should print 3987.
        form.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", 3987));

        UrsAI2Battery battery = new UrsAI2Battery(form);
        // Receiver callbacks run on the main looper, which Robolectric holds until it is idled, so
        // this step has to come before Voltage() is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("RemainingEnergy: " + battery.RemainingEnergy());
        System.out.println("RemainingCapacity: " + battery.RemainingCapacity());
        System.out.println("RemainingCharge: " + battery.RemainingCharge());
        System.out.println("IsCharging: " + battery.IsCharging());
        System.out.println("CurrentNow: " + battery.CurrentNow());
        System.out.println("CurrentAverage: " + battery.CurrentAverage());
        System.out.println("Voltage: " + battery.Voltage());
    }
}
