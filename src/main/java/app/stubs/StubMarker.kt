package app.stubs

/**
 * 占位类
 */
class StubMarker
