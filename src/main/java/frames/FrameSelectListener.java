/*
 * CameraActivity implements this to overlay the frame at that position.
 */
package frames;

/** Hears which position of a FrameAdapter's list was chosen. */
public interface FrameSelectListener {
    void onFrameSelected(int position);
}
