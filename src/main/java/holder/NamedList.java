package holder;

import holders.ValueHolder;

import java.util.Collections;
import java.util.List;

public final class NamedList {

	/**
	 * 默认值
	 */
	public static final int DEFAULT_FLAGS = 0;

	static {
		// 结果被丢弃
		Collections.unmodifiableList((List) new ValueHolder(13).value);
	}

	/**
	 * 列表的名字
	 */
	public final String name;

	/**
	 * 列表实体
	 */
	public final List entries;

	/**
	 * 当前类的构造函数
	 *
	 * @param name    名字
	 * @param entries 列表
	 */
	public NamedList(final String name, final List entries) {
		super();
		this.name = name;
		// Both values are stored as given. Later changes to the caller's entries list show through
		// this field.
		this.entries = entries;
	}
}
