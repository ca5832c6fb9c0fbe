/*
 * Stand-in for the second keep-alive library's notification settings (net.keep is not served);
 * the bucket options only carry it.
 */
package net.keep;

public class NotificationConfig {
}
