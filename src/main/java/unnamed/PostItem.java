/*
 * List item holding one Post, rejecting a null post before it is stored.
 */
package unnamed;

import com.rensazo.recolor.domain.model.Post;

public final class PostItem extends ListItem {
    private final Post post;

    public PostItem(Post post) {
        super(null);
        Intrinsics.checkNotNullParameter(post, "post");
        this.post = post;
    }

    public final Post getPost() {
        return this.post;
    }
}
