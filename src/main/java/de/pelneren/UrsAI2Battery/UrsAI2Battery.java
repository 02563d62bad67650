/*
 * Exposes Android battery readings as App Inventor properties on a non-visible extension
 * component. Most properties ask the BatteryManager system service on each read, turn its
 * unsupported sentinel into -1 or -99999, and scale the raw value to the unit they report. Voltage
 * works differently: a receiver registered in the constructor listens for battery-changed
 * broadcasts and caches the latest millivolt reading in mVoltage, which the property then returns.
 * The constructor also registers the component with the form, so the form's destroy triggers
 * onDestroy, which unregisters that receiver.
 */
package de.pelneren.UrsAI2Battery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.OnDestroyListener;

@DesignerComponent (
 		version = 1,
 		versionName = "1.2",
 		dateBuilt = "2024-09-04",
        description = "AI2 extension block for battery informations.",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
  		helpUrl = "http://robot-workshop.example/android-AI2-Battery-de.html",
  		iconName = "aiwebres/battery.png"
    )
    @UsesPermissions(permissionNames = "android.permission.BATTERY_STATS")
   	@SimpleObject(external=true)
    public class UrsAI2Battery extends AndroidNonvisibleComponent implements
            Component, OnDestroyListener {

        // Set once in the constructor and used by every property to look up the battery service,
        // and by onDestroy to unregister the receiver.
        Context thisContext = null;
    	final Handler handler = new Handler();
    	final UrsAI2Battery thisInstance = this;

    	IntentFilter intentfilter;
    	
        public UrsAI2Battery(ComponentContainer container) {
                super(container.$form());
                // The context is cast to Activity below, so the container must supply an Activity
                // or construction fails with a ClassCastException.
                thisContext = container.$context();
                // Battery-changed is a sticky broadcast, so registering for it hands the receiver
                // the current battery state without waiting for the next change, which fills in
                // mVoltage early.
                intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            	Activity ac = (Activity)thisContext;
            	ac.registerReceiver(broadcastreceiver, intentfilter);
            	ContextCompat.registerReceiver(ac, broadcastreceiver, intentfilter, ContextCompat.RECEIVER_EXPORTED);
            	// Without this the form would never call onDestroy, and the receiver registered
            	// above would stay attached after the form is gone.
            	form.registerForOnDestroy(this);

        }

    	
        // The energy counter is reported in nanowatt-hours, so dividing by 1,000,000 gives
        // milliwatt-hours; for example 12,000,000,000 becomes 12000. Long.MIN_VALUE is what
        // getLongProperty returns when the property is unsupported.
        @SimpleProperty(
                description = "Returns the remaining battery energy in mWh.\n" +
                              "-1 if not supported.")
        public int RemainingEnergy () {
            BatteryManager mBatteryManager =
                    (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            long energy = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
            if (energy == Long.MIN_VALUE)
            	return -1;
            else
            	return (int)(energy / 1000000L);
     
        }
 
     
        // The capacity property is already a percentage, so it is only narrowed to int; 85 stays
        // 85.
        @SimpleProperty(
                description = "Return the remaining battery capacity as an integer percentage.\n" +
                              "-1 if not supported.")
        public int RemainingCapacity () {
            BatteryManager mBatteryManager =
                    (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            long pct = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (pct == Long.MIN_VALUE)
            	return -1;
            else
        	    return (int)pct;
     
        }
 
     
        // The charge counter is in microampere-hours, so dividing by 1000 yields
        // milliampere-hours; 3,000,000 becomes 3000, and the integer division truncates any
        // fraction.
        @SimpleProperty(
                description = "Return the Remaining battery capacity in milliampere-hours.\n" +
                "-1 if not supported.")
        public int RemainingCharge () {
            BatteryManager mBatteryManager =
                    (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            long charge = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            if (charge == Long.MIN_VALUE)
        	    return -1;
            else
    		    return (int)(charge / 1000L);
     
        }
  
        // Queried fresh from the battery service on each read, so it needs no broadcast to have
        // arrived first.
        @SimpleProperty(
            description = "Returns true if the battery is currently considered to be charging.")
        public boolean IsCharging () {
            BatteryManager mBatteryManager =
                (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            return mBatteryManager.isCharging();
        }

     
        // Current is read in microamperes and divided by 1000 into milliamperes; -1,500,000
        // becomes -1500, which the description reads as charging. -99999 marks unsupported because
        // -1 is a valid current.
        @SimpleProperty(
                description = "Returns the instantaneous battery current in milliamperes.\n" +
                "-99999 if not supported.\n" +
                "Positive values indicate battery is discharging, negative values indicate charging.")
        public int CurrentNow () {
            BatteryManager mBatteryManager =
                    (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            long current = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            if (current == Long.MIN_VALUE)
        	    return -99999;
            else
    		    return (int)(current / 1000L);
     
        }
 
     
        // Same scaling and sentinel as CurrentNow, but using the fuel gauge's averaged value.
        @SimpleProperty(
                description = "Returns the average battery current in milliamperes.\n" +
                "-99999 if not supported.\n" +
                "Positive values indicate battery is discharging, negative values indicate charging.\n" +
                "The time period over which the average is computed may depend on the fuel gauge hardware and its configuration.")
        public int CurrentAverage () {
            BatteryManager mBatteryManager =
                    (BatteryManager)thisContext.getSystemService(Context.BATTERY_SERVICE);
            long current = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            if (current == Long.MIN_VALUE)
        	     return -99999;
            else
    		    return (int)(current / 1000L);
     
        }
 
        
        // Stays -1 until the receiver's first broadcast arrives, so Voltage reports "not
        // supported" until then.
        int mVoltage = -1;
        
        @SimpleProperty(
                description = "Returns the current voltage in mV.\n" +
                "-1 if not supported.\n")
        public int Voltage () {
        	// Returns the cached value rather than querying, so it reflects the most recent
        	// battery-changed broadcast.
        	return mVoltage;
        }
        
        // The voltage is only available through the battery-changed broadcast
        private BroadcastReceiver broadcastreceiver = new BroadcastReceiver()
        	    {
        	        @Override
        	        public void onReceive(Context context, Intent intent)
        	        {
                        // The "voltage" extra is in millivolts. If a broadcast lacks it, Voltage
                        // reports -1.
                        mVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        	        }
        	    };

        // Runs when the form is destroyed, because of the registration in the constructor; it
        // detaches the receiver so no further broadcasts reach this component.
        @Override
        public void onDestroy() {
            thisContext.unregisterReceiver(broadcastreceiver);
        }

}
