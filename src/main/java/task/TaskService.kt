package task

import androidx.lifecycle.MutableLiveData
import app.state.PageItem

/** The user's creation tasks in progress. */
interface TaskService {
    val taskRepository: TaskRepository
}

/** The task counts per kind, as whatever tracks the tasks last set them; none at first. */
class TaskRepository {
    val pageItems = MutableLiveData<List<PageItem>>(emptyList())
}

class TaskServiceImpl : TaskService {
    override val taskRepository = TaskRepository()
}
