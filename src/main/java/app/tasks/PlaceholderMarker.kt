package app.tasks

/**
 * 占位类
 */
class PlaceholderMarker
