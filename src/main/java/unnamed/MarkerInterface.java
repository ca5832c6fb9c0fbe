package unnamed;

/**
 * 没有任何方法与字段的标记接口
 */
public interface MarkerInterface {

}
