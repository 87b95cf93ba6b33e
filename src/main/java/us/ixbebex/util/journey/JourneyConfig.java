package us.ixbebex.util.journey;

import java.util.ArrayList;
import java.util.List;

import us.ixbebex.util._JsonUtil;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.model.journey.Base;

/**
 * Process-wide journey settings: how node fragments are made, the action handlers, and the json
 * util the next journey is loaded with.
 */
public class JourneyConfig {

  private static JourneyConfig sInstance;

  private final List<ActionHandler> mActionHandlers = new ArrayList<>();
  private NodeFragmentInstantiator mNodeFragmentInstantiator;
  private _JsonUtil<Base> mJourneyJsonUtil;

  public static synchronized JourneyConfig getInstance() {
    if (sInstance == null) {
      sInstance = new JourneyConfig();
    }
    return sInstance;
  }

  /**
   * Asked in order when an action fires; the first that returns true takes it.
   */
  public List<ActionHandler> getActionHandlers() {
    return mActionHandlers;
  }

  public NodeFragmentInstantiator getNodeFragmentInstantiator() {
    return mNodeFragmentInstantiator;
  }

  public void setNodeFragmentInstantiator(NodeFragmentInstantiator nodeFragmentInstantiator) {
    mNodeFragmentInstantiator = nodeFragmentInstantiator;
  }

  public _JsonUtil<Base> getJourneyJsonUtil() {
    return mJourneyJsonUtil;
  }

  public void setJourneyJsonUtil(_JsonUtil<Base> journeyJsonUtil) {
    mJourneyJsonUtil = journeyJsonUtil;
  }

  public interface ActionHandler {
    /**
     * Returns true when it took the action.
     */
    boolean handle(String actionName, String actionData, _NodeFragment callingFragment);
  }

  public interface NodeFragmentInstantiator {
    _NodeFragment newNodeFragment();
  }
}
