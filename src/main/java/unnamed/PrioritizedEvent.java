/*
 * Abstract event with a payload, a Vw0 priority, an optional yx0, a context and a code. Each
 * factory builds a Ba whose context and code are null.
 */
package unnamed;

public abstract class PrioritizedEvent {
    
    public abstract tI getContext();
    
    public abstract Object getPayload();
    
    public abstract Integer getCode();
    
    public abstract Vw0 getPriority();

    public abstract yx0 getTransformer();

    
    public static PrioritizedEvent ofDefault( Object payload) {
        return (PrioritizedEvent)(new Ba((tI)null, payload, Vw0.DEFAULT, (yx0)null, (Integer)null));
    }

    
    /**
     * Uses the same DEFAULT priority as ofDefault and differs only in carrying the transformer.
     * ofHighest uses HIGHEST and has no transformer.
     */
    public static PrioritizedEvent ofWithTransformer( Object payload,  yx0 transformer) {
        return (PrioritizedEvent)(new Ba((tI)null, payload, Vw0.DEFAULT, transformer, (Integer)null));
    }

    
    public static PrioritizedEvent ofHighest( Object payload) {
        return (PrioritizedEvent)(new Ba((tI)null, payload, Vw0.HIGHEST, (yx0)null, (Integer)null));
    }
}
