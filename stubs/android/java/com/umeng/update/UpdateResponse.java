/*
 * Stand-in for com.umeng.update.UpdateResponse (Umeng's update service, which no package registry
 * serves): the found update, handed on to showUpdateDialog; the stand-in never finds one.
 */
package com.umeng.update;

public class UpdateResponse {
}
