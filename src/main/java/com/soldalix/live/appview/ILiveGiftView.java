/*
 * Contract for a view that binds a gift message of type T and animates it in, out and through a
 * number display.
 */
package com.soldalix.live.appview;

public interface ILiveGiftView<T>
{
    void bindData(T msg);

    T getMsg();

    void setMsg(T msg);

    boolean isPlaying();

    boolean canPlay();

    void playIn();

    void playOut();

    void stopAnimator();

    boolean containsMsg(T msg);

    boolean playMsg(T msg);

    void playNumber();

}
