package com.daldavel.sns;

/**
 * Marks the class that the SNS results come back through.
 */
public interface SnsManagerCallback {
}
