/*
 * Reports drag start or stop, and entry into the delete area.
 */
package com.selvovo.lmd.homework.listener;

public interface DragListener {
    //拖动状态
    void dragState(boolean start);

    //进入删除区域
    void deleteState(boolean delete);
}
