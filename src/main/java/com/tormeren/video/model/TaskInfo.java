/*
 * Plain holder for a file path, its size and a task state that starts at -1.
 */
package com.tormeren.video.model;

public class TaskInfo {
    public String filePath = "";
    public long fileSize = 0;

    public int taskState = -1;
}
