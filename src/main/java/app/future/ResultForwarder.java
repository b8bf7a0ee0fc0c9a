/*
 * Completes a CompletionSource from a GraphResponse callback: an error becomes a Kotlin failure
 * value, a response flagged cached completes it as empty, and any other response completes it with
 * its result.
 */
package app.future;

import task.Callback;
import task.CompletedResponse;
import task.GraphResponse;

import kotlin.ResultKt;

import completion.Completer;
import completion.CompletionSource;

public final class ResultForwarder implements Callback {
    public final Completer completer;

    public ResultForwarder(CompletionSource completer) {
        this.completer = completer;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        Exception error = response.getError();
        if (error == null) {
            // The response must be a CompletedResponse here, or the cast throws
            // ClassCastException.
            if (((CompletedResponse) response).cached) {
                ((CompletionSource) this.completer).setEmpty(null);
                return;
            } else {
                ((CompletionSource) this.completer).setValue(response.getResult());
                return;
            }
        }
        ((CompletionSource) this.completer).setValue(ResultKt.createFailure(error));
    }
}
