// Stand-in for the slider effect of NiftySlider's effect add-on (not served): the sizes and colours
// of the slider at rest and while dragged, as the app sets them.
package slidereffect

import android.view.animation.Interpolator
import com.litao.slider.NiftySlider

class SliderEffect(val slider: NiftySlider) {
    interface Listener

    var trackHeight = 0
    var thumbWidth = 0
    var thumbHeight = 0
    var thumbRadius = 0
    var thumbColor = 0
    var trackColor = 0
    var trackInactiveColor = 0
    var activeTrackHeight = 0
    var activeThumbHeight = 0
    var activeThumbWidth = 0
    var activeThumbRadius = 0
    var activeThumbColor = 0
    var activeTrackColor = 0
    var activeTrackInactiveColor = 0
    var listener: Listener? = null
    var interpolator: Interpolator? = null
}
