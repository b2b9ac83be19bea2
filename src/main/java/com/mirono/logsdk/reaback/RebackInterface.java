package com.mirono.logsdk.reaback;

/**
 * The SDK's status callback: 101 low disk, 104 capture failed, 105 upload failed, 107 upload done.
 * It may be called on the upload thread.
 */
public interface RebackInterface
{
    void reaback(int inumber, String depict);
}
