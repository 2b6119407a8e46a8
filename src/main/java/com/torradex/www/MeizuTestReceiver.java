/*
 * Meizu push receiver subclass that adds no behaviour of its own.
 */
package com.torradex.www;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
