/*
 * Main-thread step that passes a RecommendLoadTask's filled games list to its listener.
 */
package app.data;

class RecommendNotifyTask implements Runnable {
    private final RecommendLoadTask task;
    RecommendNotifyTask(RecommendLoadTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.listener.notifyRecommendGames(task.games);
    }
}
