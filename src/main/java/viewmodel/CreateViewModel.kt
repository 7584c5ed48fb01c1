package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SubjectDetectParam
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import subject.SubjectDetector

/** The creation page's state: what it was opened with and the pages the web side reported. */
class CreateViewModel(private val initParam: CreateInitParam) : ViewModel() {
    private val pageSet = MutableLiveData<Set<String>>(emptySet())

    fun createInitParam(): CreateInitParam = initParam

    fun pageSet(): MutableLiveData<Set<String>> = pageSet

    /** The subject found in the param's media, or null when none is found. */
    suspend fun pickImageSubject(param: SubjectDetectParam): NativeMedia? = withContext(AppDispatchers.io()) {
        SubjectDetector.detect(param.nativeMedia)
    }
}
