// Stand-in for App Inventor's Component interface, which every component implements.
package com.google.appinventor.components.runtime;

public interface Component {
}
