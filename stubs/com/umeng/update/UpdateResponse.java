/*
 * Stand-in for the Umeng auto-update SDK's update description (com.umeng.update.UpdateResponse);
 * the stand-in agent never has one to give.
 */
package com.umeng.update;

public class UpdateResponse {
}
