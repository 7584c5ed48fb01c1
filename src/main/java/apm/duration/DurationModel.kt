/*
 * Times a named phase from the moment it is constructed, and keeps child phases by name in
 * phaseCollect so that phases can form a tree. pause and resume walk that tree, and each node adds
 * up its own paused time, which duration subtracts once a caller has set endTime. toMap reports
 * this phase's duration plus one entry for each direct child.
 */
package apm.duration

import androidx.collection.ArrayMap
import analytics.AnalyticsTimer

class DurationModel(val name: String) {

    val phaseCollect: ArrayMap<String, DurationModel> by lazy {
        ArrayMap()
    }

    private val startTime = System.currentTimeMillis()
    var endTime = -1L
    var pauseStart = -1L
    var pauseDuration = 0L
    var label: String = ""

    /**
     * For example, a start of 1000, an endTime of 5000 and 500 ms paused give 3500. While endTime
     * is still -1, the value is negative.
     */
    val duration: Long get() = endTime - startTime - pauseDuration

    // Only a still running phase can be paused; children are paused along with it.
    fun pause() {
        if (endTime != -1L) {
            return
        }
        pauseStart = System.currentTimeMillis()
        phaseCollect.values.forEach { it.pause() }
    }

    // Adds the time spent paused to pauseDuration and resumes all children.
    fun resume() {
        if (pauseStart == -1L) {
            return
        }
        pauseDuration += System.currentTimeMillis() - pauseStart
        pauseStart = -1L
        phaseCollect.values.forEach { it.resume() }
    }

    override fun toString(): String {
        return "startTime:$startTime,endTime:$endTime，endTime-startTime:${endTime - startTime},phaseCollect:$phaseCollect,duration:$duration,pauseDuration:$pauseDuration"
    }


    fun toMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["duration"] = duration
        AnalyticsTimer.log { "resultToMap:phaseCollect->$phaseCollect" }
        phaseCollect.keys.forEach { name ->
            phaseCollect[name].apply {
                AnalyticsTimer.log { "add Result:name->${name},model->$this" }
                result[name] = this?.duration ?: -1L
            }
        }
        return result
    }

}
