package com.norvano.listener;

/** 游戏传入的退出回调 */
public interface IKLExitListener {
}
