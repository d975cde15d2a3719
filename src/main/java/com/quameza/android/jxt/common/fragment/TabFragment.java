package com.quameza.android.jxt.common.fragment;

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
	public void onCurrent() {};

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
