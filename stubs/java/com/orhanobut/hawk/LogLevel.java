/* Stand-in for the unserved Hawk 1.x library: how much Hawk logs (FULL logs each put and get). */
package com.orhanobut.hawk;

public enum LogLevel {
    NONE, FULL
}
