// Stand-in for pl.droidsonroids.gif.AnimationListener (android-gif-drawable, native): told each
// time a GifDrawable finishes a loop.
package pl.droidsonroids.gif;

public interface AnimationListener
{
    /**
     * @param loopNumber the loop just finished, counted from 0
     */
    void onAnimationCompleted(int loopNumber);
}
