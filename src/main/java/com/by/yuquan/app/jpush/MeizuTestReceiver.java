/*
 * Subclasses the library's Meizu push receiver and adds nothing to it.
 */
package com.by.yuquan.app.jpush;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {}
