/*
 * Stand-in for Glide's Priority (Glide is not served by the registry): the order hint a
 * DataFetcher receives in loadData. Nothing here schedules by it.
 */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
