package us.ixbebex.util.journey.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util._JsonUtil;
import us.ixbebex.util.journey.JourneyConfig;
import us.ixbebex.util.journey.model.journey.Base;
import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.journey.model.journey.JourneyNode;
import us.ixbebex.util.journey.model.journey.JourneySession;
import us.ixbebex.util.widget.widget._Widget;
import us.ixbebex.util.widget.widget.behavior._InputWidget;
import us.ixbebex.utils.R;

/**
 * Hosts a journey: loads it through the json util set in JourneyConfig (the one set when this
 * fragment was created), shows its pages as node fragments made by the NodeFragmentInstantiator,
 * and keeps the session of entered values.
 */
public class JourneyParentFragment extends Fragment {

  private static final String TAG = "JourneyParentFragment";

  private enum Arguments {startNodeIndex, forceRefresh}

  private enum State {sessionValues}

  private _JsonUtil<Base> mJsonUtil;
  private Base mBase;
  private final JourneySession mSession = new JourneySession();
  private View vProgress;

  /**
   * startNodeIndex: the page shown first. forceRefresh: load from the web even when the json
   * util would use its local copy.
   */
  public static Bundle setupArguments(int startNodeIndex, boolean forceRefresh) {
    Bundle arguments = new Bundle();
    arguments.putInt(Arguments.startNodeIndex.name(), startNodeIndex);
    arguments.putBoolean(Arguments.forceRefresh.name(), forceRefresh);
    return arguments;
  }

  public static JourneyParentFragment newInstance(Bundle arguments) {
    JourneyParentFragment fragment = new JourneyParentFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mJsonUtil = JourneyConfig.getInstance().getJourneyJsonUtil();
    if (savedInstanceState != null) {
      mSession.getValues().putAll((HashMap<String, String>) savedInstanceState.getSerializable(State.sessionValues.name()));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.journey_parent, container, false);
    vProgress = view.findViewById(R.id.journey_progress);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (mBase == null) {
      load();
    } else {
      vProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(State.sessionValues.name(), new HashMap<>(mSession.getValues()));
  }

  private void load() {
    vProgress.setVisibility(View.VISIBLE);
    mJsonUtil.loadJson(getContext(), getArguments().getBoolean(Arguments.forceRefresh.name()), new _JsonUtil.OnJsonLoadedListener<Base>() {
      @Override
      public void onJsonLoaded(Base base) {
        if (!isAdded()) {
          return;
        }
        vProgress.setVisibility(View.GONE);
        if (base == null || base.getNodes() == null || base.getNodes().isEmpty()) {
          AlertUtil.showToast(getString(R.string.journey_load_error), getActivity());
          return;
        }
        mBase = base;
        _NodeFragment current = getCurrentNode();
        if (current != null && current.getView() != null) {
          // A page restored with the activity waited for the journey.
          current.buildWidgets();
        } else if (current == null) {
          showNode(getArguments().getInt(Arguments.startNodeIndex.name()), false);
        }
      }

      @Override
      public void onJsonLoadFailed(Exception e) {
        Log.e(TAG, "journey not loaded", e);
        if (isAdded()) {
          vProgress.setVisibility(View.GONE);
          AlertUtil.showToast(getString(R.string.journey_load_error), getActivity());
        }
      }
    });
  }

  /**
   * The page at index, or null while the journey is not loaded.
   */
  JourneyNode getNode(int index) {
    return mBase == null ? null : mBase.getNodes().get(index);
  }

  private _NodeFragment getCurrentNode() {
    return (_NodeFragment) getChildFragmentManager().findFragmentById(R.id.journey_node_container);
  }

  private void showNode(int index, boolean addToBackStack) {
    _NodeFragment node = JourneyConfig.getInstance().getNodeFragmentInstantiator().newNodeFragment();
    node.setArguments(_NodeFragment.setupArguments(index));
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
        .replace(R.id.journey_node_container, node);
    if (addToBackStack) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }

  public JourneySession getSession() {
    return mSession;
  }

  /**
   * Copies the values of the node's input widgets into the session, by meta_key.
   */
  public void save(_NodeFragment node) {
    for (_Widget widget : node.getAllWidgets()) {
      String metaKey = getMetaKey(widget);
      if (widget instanceof _InputWidget && metaKey != null) {
        mSession.getValues().put(metaKey, ((_InputWidget) widget).getValueAsString());
      }
    }
  }

  /**
   * Gives the node's input widgets the values the session holds for them.
   */
  void restore(_NodeFragment node) {
    for (_Widget widget : node.getAllWidgets()) {
      String metaKey = getMetaKey(widget);
      if (widget instanceof _InputWidget && mSession.getValues().containsKey(metaKey)) {
        ((_InputWidget) widget).setValueFromString(mSession.getValues().get(metaKey));
      }
    }
  }

  private static String getMetaKey(_Widget widget) {
    Object appProperties = widget.getAppProperties();
    return appProperties instanceof JourneyAppProperties ? ((JourneyAppProperties) appProperties).getMetaKey() : null;
  }

  /**
   * Runs action, then resultAction when there is one. The ActionHandlers of JourneyConfig are asked
   * first; an action none takes may be one of the library's: "next" saves the page and shows the
   * next one, "back" goes back.
   */
  void performAction(_NodeFragment node, String action, String actionData, String resultAction) {
    runAction(node, action, actionData);
    if (!TextUtils.isEmpty(resultAction)) {
      runAction(node, resultAction, actionData);
    }
  }

  private void runAction(_NodeFragment node, String action, String actionData) {
    List<JourneyConfig.ActionHandler> handlers = JourneyConfig.getInstance().getActionHandlers();
    for (JourneyConfig.ActionHandler handler : handlers) {
      if (handler.handle(action, actionData, node)) {
        return;
      }
    }

    switch (action) {
      case "next":
        save(node);
        if (node.getNodeIndex() + 1 < mBase.getNodes().size()) {
          showNode(node.getNodeIndex() + 1, true);
        }
        break;
      case "back":
        getActivity().onBackPressed();
        break;
      default:
        Log.d(TAG, "action not handled: " + action);
    }
  }
}
