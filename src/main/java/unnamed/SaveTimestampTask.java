/*
 * A TaskManager.Task whose saveTimestamp stores the current time in milliseconds under its key in
 * the manager's preferences, using a blocking commit whose result is ignored.
 */
package unnamed;

//
// 具体的任务对象
//
class SaveTimestampTask extends TaskManager.Task {
    final TaskManager manager;
    final String key;
    SaveTimestampTask(TaskManager manager, TaskManager.TaskConfig config, String key){
        super(config);
        this.manager = manager;
        this.key = key;
    }
    @Override
    void prepare() {
        super.prepare();
    }
    @Override
    void saveTimestamp() {
        manager.preferences.edit().putLong(key,System.currentTimeMillis()).commit();
    }
}
