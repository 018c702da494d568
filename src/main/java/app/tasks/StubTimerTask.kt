/*
 * Timer task whose run always throws NullPointerException when scheduled.
 */
package app.tasks

import java.util.TimerTask

/**
 * 桩任务
 */
class StubTimerTask : TimerTask() {
    override fun run() {
        throw NullPointerException()
    }
}
