package com.pelneren.moss.business.creator.api.bean

import android.os.Bundle
import android.os.Parcel
import com.google.gson.Gson
import feed.ActionKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreatorBeansTest {

    private inline fun <reified T : android.os.Parcelable> roundTrip(value: T): T? {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putParcelable("v", value) })
        parcel.setDataPosition(0)
        return parcel.readBundle(javaClass.classLoader)!!.getParcelable("v")
    }

    @Test
    fun panelAndPickParamsSurviveAParcel() {
        val panel = SelectMediaPanelParam(
            imageConfig = ImageMediaConfig(9, 10L shl 20, listOf("image/png"), TargetSize(720, 1280)),
            videoConfig = VideoMediaConfig(1, 0, 1000, 5000, 5000, listOf("video/mp4")),
            audioConfig = AudioMediaConfig(mimeTypes = listOf("audio/mpeg")),
        )
        assertEquals(panel, roundTrip(panel))
        assertEquals(10, panel.totalMaxCount)
        assertEquals(listOf("image/png", "video/mp4", "audio/mpeg"), panel.allowedFormats)

        val subject = SubjectDetectParam(ActionKind.S2V, NativeMedia("https://a/1.png", "/sdcard/1.png"))
        assertEquals(subject, roundTrip(subject))
        assertEquals(true, SelectImageParam(ActionKind.A2I).subjectDetect)
    }

    @Test
    fun settingOptionLeavesMissingKeysNull() {
        val option = Gson().fromJson("""{"durations":5,"modes":2}""", SettingOption::class.java)
        assertEquals(5L, option.durations)
        assertNull(option.resolutions)
        assertEquals(option, roundTrip(option))
    }
}
