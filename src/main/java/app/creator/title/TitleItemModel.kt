package app.creator.title

/** The model of a title_item row. */
class TitleItemModel
