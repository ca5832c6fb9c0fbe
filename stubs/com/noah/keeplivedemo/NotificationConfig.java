/*
 * Stand-in for the keep-alive library's notification settings (com.noah.keeplivedemo is not
 * served); the bucket options only carry it.
 */
package com.noah.keeplivedemo;

public class NotificationConfig {
}
