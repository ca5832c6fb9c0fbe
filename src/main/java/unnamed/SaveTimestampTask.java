package unnamed;

//
// 具体的任务对象
//
class SaveTimestampTask extends TaskManager.Task {
    final TaskManager outer;
    final String key;
    SaveTimestampTask(TaskManager w, TaskManager.TaskConfig p, String s){
        super(p);
        this.outer = w;
        this.key = s;
    }
    @Override
    void prepare() {
        super.prepare();
    }
    @Override
    void saveTimestamp() {
        outer.preferences.edit().putLong(key,System.currentTimeMillis()).commit();
    }
}
