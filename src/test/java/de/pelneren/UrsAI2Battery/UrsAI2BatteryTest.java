/*
 * Checks each reading of the extension against a Robolectric shadow BatteryManager and against
 * broadcast battery intents. setUp gives every test a fresh Form, and the extension is built on
 * it. Properties set on the shadow after construction must change the next reading. Voltage
 * arrives only through ACTION_BATTERY_CHANGED intents, so those tests send an intent and idle the
 * main looper before asserting.
 */
package de.pelneren.UrsAI2Battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.appinventor.components.runtime.Form;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBatteryManager;

@RunWith(RobolectricTestRunner.class)
public class UrsAI2BatteryTest {
    private Form form;
    private ShadowBatteryManager phone;

    @Before
    public void setUp() {
        form = Robolectric.setupActivity(Form.class);
        // The shadow belongs to this Form's own BATTERY_SERVICE, so values set on it are the ones
        // the extension reads through the Form.
        phone = shadowOf((BatteryManager) form.getSystemService(Context.BATTERY_SERVICE));
    }

    private void send(Intent intent) {
        form.sendBroadcast(intent);
        // The broadcast is only queued on the main looper; idling runs the receiver so the
        // following assertion sees the new value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remainingEnergyIsInMilliwattHours() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        // With no energy counter set on the shadow, the extension is expected to report -1.
        assertEquals(-1, battery.RemainingEnergy());
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER, 41_800_000_000L);
        // The counter is in nanowatt-hours: 41,800,000,000 / 1,000,000 = 41,800 mWh.
        assertEquals(41800, battery.RemainingEnergy());
    }

    @Test
    public void remainingCapacityIsAPercentage() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        assertEquals(-1, battery.RemainingCapacity());
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87);
        assertEquals(87, battery.RemainingCapacity());
    }

    @Test
    public void remainingChargeIsInMilliampereHours() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        assertEquals(-1, battery.RemainingCharge());
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_500_000);
        // The charge counter is in microampere-hours: 2,500,000 / 1,000 = 2,500 mAh.
        assertEquals(2500, battery.RemainingCharge());
    }

    @Test
    public void isChargingFollowsThePhone() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        phone.setIsCharging(true);
        assertTrue(battery.IsCharging());
        phone.setIsCharging(false);
        assertFalse(battery.IsCharging());
    }

    @Test
    public void currentNowIsInMilliamperesWithItsSign() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        // Currents carry a sign, so -1 could be a real reading; the unset value expected here is
        // -99999.
        assertEquals(-99999, battery.CurrentNow());
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -450_000);
        // -450,000 µA / 1,000 = -450 mA, and the sign is kept.
        assertEquals(-450, battery.CurrentNow());
    }

    @Test
    public void currentAverageIsInMilliamperesWithItsSign() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        assertEquals(-99999, battery.CurrentAverage());
        phone.setLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, -320_000);
        assertEquals(-320, battery.CurrentAverage());
    }

    @Test
    public void voltageIsMinusOneBeforeAnyBroadcast() {
        assertEquals(-1, new UrsAI2Battery(form).Voltage());
    }

    @Test
    public void voltageComesFromTheStickyBroadcastSentBeforeCreation() {
        // The sticky intent is stored before the extension exists, so registering the receiver
        // later still delivers it once the looper is idled.
        form.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", 3987));
        UrsAI2Battery battery = new UrsAI2Battery(form);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3987, battery.Voltage());
    }

    @Test
    public void voltageFollowsLaterBroadcastsAndIsMinusOneWithoutTheExtra() {
        UrsAI2Battery battery = new UrsAI2Battery(form);
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", 4100));
        assertEquals(4100, battery.Voltage());
        // An intent without the extra must reset the reading to -1 rather than keep 4100.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(-1, battery.Voltage());
    }
}
