// Stands in for Firebase's component factory: creates a component's instance from the container.
package registry;

public interface InstanceFactory {
    Object create(ComponentContainer container);
}
