package us.ixbebex.util.widget.widget.behavior;

/**
 * A widget that fires actions. The host hands it an ActionPerformer, which runs them.
 */
public interface _ActionWidget {

  String getAction();

  String getResultAction();

  void setupActionPerformer(ActionPerformer actionPerformer);

  interface ActionPerformer {
    /**
     * Runs action with actionData, then resultAction when there is one.
     */
    void doAction(String action, String actionData, String resultAction);
  }
}
