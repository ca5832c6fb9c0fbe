/*
 * Interface to run execution and to cancel a task identified by its id string.
 */
package unnamed;

public interface TaskController {

    void execute();

    void cancel(String taskId);
}
