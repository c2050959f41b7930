/*
 * Post state holding a loaded post, which the constructor requires to be non-null.
 */
package unnamed;

import com.rensazo.recolor.domain.model.Post;

public final class PostLoaded extends PostState {
    private final Post post;

    public PostLoaded(Post post) {
        super(null);
        Intrinsics.checkNotNullParameter(post, "post");
        this.post = post;
    }

    public final Post getPost() {
        return this.post;
    }
}
