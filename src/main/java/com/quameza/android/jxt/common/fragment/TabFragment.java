package com.quameza.android.jxt.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 作为Tab页使用的Fragment
 *
 */
public abstract class TabFragment extends BaseFragment {
	public interface State {
		boolean isCurrent(TabFragment fragment);
	}

	/**
	 * Set by the owner of the tabs; stays null until setState is called.
	 */
	private State state;

	/**
	 * The page's layout, given by its tab; the page sets itself up (onInit) the first time it becomes
	 * current.
	 */
	protected int layoutId;

	private boolean inited = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layoutId, container, false);
	}

	/**
	 * 首次显示时初始化
	 */
	protected abstract void onInit();

	public void setState(State state) {
		this.state = state;
	}

	/**
	 * Throws NullPointerException if called before setState has supplied a State; the answer is
	 * whatever the owning State decides for this fragment.
	 */
	protected final boolean isCurrent() {
		return state.isCurrent(this);
	}

	/**
	 * 切换到当前Tab时调用
	 */
	public void onCurrent() {
		if (!inited && getView() != null) {
			inited = true;
			onInit();
		}
	}

	/**
	 * 离开当前Tab时调用
	 */
	public void onLeave() {};

	/**
	 * 当前Tab滚动列表时调用
	 */
	public void onCurrentScrolled() {};

	/**
	 * 当前Tab被点击时调用
	 */
	public void onCurrentTabClicked() {}

	/**
	 * 当前Tab被双击时调用
	 */
	public void onCurrentTabDoubleTap() {}

}
