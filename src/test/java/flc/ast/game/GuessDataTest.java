/*
 * Reads the question and explanation tables through TvPlayDataProvider and the DAOs, then checks
 * their counts and a few fields, so a change to that data fails here.
 */
package flc.ast.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtaza.guesstv1.lib.model.ExplainDaoImpl;
import com.valtaza.guesstv1.lib.model.TvPlayBean;
import com.valtaza.guesstv1.lib.model.TvPlayDaoImpl;
import com.valtaza.guesstv1.lib.model.TvPlayDataProvider;
import com.valtaza.guesstv1.lib.model.TvPlayExplainBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessDataTest {

    @Test
    public void queriesReadTheAppsOwnDatabase() {
        // There are 26 picture questions; the first has type 1, and its title passes checkAnswer
        // and appears among its four options.
        List<TvPlayBean> pictures = TvPlayDataProvider.getDataForGuessImgForName();
        assertEquals(26, pictures.size());
        TvPlayBean first = pictures.get(0);
        assertEquals(1, first.getType());
        assertTrue(first.checkAnswer(first.getTitle()));
        assertTrue(first.getOptiona().equals(first.getTitle()) || first.getOptionb().equals(first.getTitle())
                || first.getOptionc().equals(first.getTitle()) || first.getOptiond().equals(first.getTitle()));
        assertEquals(Integer.valueOf(1991), first.getContent());

        // Type 2 holds four questions, and there are four video questions, each with type 5 or
        // more.
        assertEquals(4, new TvPlayDaoImpl(TvPlayDataProvider.database()).getByType(2).size());
        List<TvPlayBean> videos = TvPlayDataProvider.getDataForGuessTvVideo();
        assertEquals(4, videos.size());
        for (TvPlayBean video : videos) assertTrue(video.getType() >= 5);

        List<TvPlayExplainBean> explains = new ExplainDaoImpl(TvPlayDataProvider.database()).getAll();
        assertEquals(2, explains.size());
        assertEquals("drama", explains.get(0).getType());
    }
}
