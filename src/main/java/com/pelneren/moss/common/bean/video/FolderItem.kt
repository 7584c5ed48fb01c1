package com.pelneren.moss.common.bean.video

/** One of the user's folders as the folder lists show it. */
class FolderItem(val dirInfo: DirInfo?) {
    class DirInfo(val id: String?, val name: String?, val count: Int?, val path: String?)
}
