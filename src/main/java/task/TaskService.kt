package task

import androidx.lifecycle.MutableLiveData
import app.processing.ProcessingManager
import app.state.PageItem

/** The user's creation tasks in progress. */
interface TaskService {
    val taskRepository: TaskRepository
}

/** The task counts per kind: the processing poll's, none until a signed-in user's poll answers. */
class TaskRepository {
    val pageItems: MutableLiveData<List<PageItem>> = ProcessingManager.processingStats
}

class TaskServiceImpl : TaskService {
    override val taskRepository = TaskRepository()
}
