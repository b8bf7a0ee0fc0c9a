/*
 * Base for suspend lambdas: it adds the lambda's parameter count to an intercepted continuation
 * and describes itself as a lambda signature until it is bound to a completion.
 */
package app.continuation;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class LambdaContinuation extends InterceptedContinuation implements FunctionBase {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String lambdaContinuation;
        // With no completion the object is the lambda itself, so Reflection renders its signature;
        // otherwise the continuation's own description is used.
        if (getCompletion() == null) {
            lambdaContinuation = Reflection.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(lambdaContinuation, "renderLambdaToString(this)");
        } else {
            lambdaContinuation = super.toString();
        }
        return lambdaContinuation;
    }

    public LambdaContinuation(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }
}
